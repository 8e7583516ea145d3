/*
 * Shows the details of one record passed in the launching intent's extras, with sections shown or
 * hidden according to the record's type. For type 0 it builds three small-image and three
 * large-image names and URLs from the record id. It then asks ImageDownloader how many images
 * exist and starts one ThumbnailTask per visible slot. onCreate fills the text rows from the
 * record. onDestroy cancels every background task the activity still references. Both the back key
 * and the navigation back button call finish() and then ActivityUtils.exitActivity.
 */
package cn.garrenix.chexingwuyou;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrenix.b.ImageDownloader;
import cn.garrenix.c.IllegalRecord;
import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.service.InformationStore;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.DateUtils;
import cn.garrenix.g.ImageUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class WFCXInforActivity extends FragmentActivity implements NavigationBarListener{
	private LinearLayout jktpLayout;
	private Button jktpButton;
	private LinearLayout imageLayout;
	/**
	 * Holds the three thumbnail views in slot order 0 to 2; index i here matches index i in the
	 * four name and URL lists built by loadImageNames.
	 */
	List imageViews;
	ArrayList smallImageNames;
	ArrayList smallImageUrls;
	ArrayList bigImageNames;
	ArrayList bigImageUrls;
	private TextView timeText;
	private TextView locationText;
	private TextView contentText;
	private TextView processResultText;
	private TextView pointsText;
	private TextView fineText;
	private TextView statusText;
	private LinearLayout relationLayout;
	private TextView relationLabel;
	private TextView relationText;
	private LinearLayout decisionNoLayout;
	private Button decisionNoButton;

	IllegalRecord illegalRecord;
	Vehicle vehicle;
	InformationStore imageQueryHelper;
	ImageDownloader imageDownloader;
	int imageCount;
	String recordId;
	
	/**
	 * Assigned outside onCreate; onDestroy cancels each one when it is non-null and then drops the
	 * reference.
	 */
	ThumbnailTask loadTask;
	ImageDownloadTask downloadTask;
	/**
	 * Every ThumbnailTask started by showImages is kept here so onDestroy can cancel all of them,
	 * not only the last one.
	 */
	private List<ThumbnailTask> thumbnailTasks = new ArrayList<ThumbnailTask>();
	
	/**
	 * Only counts 1 to 3 reveal anything: 0, negative or anything above 3 leaves the image area
	 * and all slots as the layout declares them. The upper bound also keeps get(i) inside the
	 * three-entry imageViews list.
	 */
	void showImages(int imageCount){
		if(imageCount>0 && imageCount<=3){
			imageLayout.setVisibility(View.VISIBLE);
			for (int i=0;i<imageCount;i++){
				((ImageView) imageViews.get(i)).setVisibility(View.VISIBLE);
				ThumbnailTask thumbnailTask = new ThumbnailTask(WFCXInforActivity.this);
				thumbnailTasks.add(thumbnailTask);
				// The slot index is the task's only argument; for example, a count of 2 starts two
				// tasks with 0 and 1.
				thumbnailTask.execute(new Integer[]{i});
			}
		}
	}

	/**
	 * Replaces all four lists on every call, so repeated calls never append duplicates. The time
	 * parameter receives the record id from onCreate.
	 */
	private void loadImageNames(String time){
		smallImageNames = new ArrayList();
		smallImageUrls = new ArrayList();
		bigImageNames = new ArrayList();
		bigImageUrls = new ArrayList();
		
		String dirName = ImageUtils.getFolderName(time);
		// Always builds exactly three entries, whatever countImages later reports. For a folder
		// name D this gives D_s1.jpg to D_s3.jpg and D_b1.jpg to D_b3.jpg, each URL being the
		// fixed base, then D, a slash and the file name.
		for(int i=0;i<3;i++){
			String smallImageName = dirName + "_s" + (i+1) + ".jpg";
			smallImageNames.add(smallImageName);
			String smallImageUrl = "http://api.vendor.example:8586/open/jktp/" + dirName + "/" + smallImageName;
			smallImageUrls.add(smallImageUrl);
			String bigImageName = dirName + "_b" + (i+1) + ".jpg";
			bigImageNames.add(bigImageName);
			String bigImageUrl = "http://api.vendor.example:8586/open/jktp/" + dirName + "/" + bigImageName;
			bigImageUrls.add(bigImageUrl);			
		}
	}
	
	@Override
	public void onNavigationBarReady(NavigationBarFragment navBarFragment) {
		navBarFragment.setTitle(R.string.wfxq);
		navBarFragment.setBackItem(R.string.back);
	}
	
	@Override
	public void onNavigationButtonClick(NavigationBarFragment navBarFragment,
			Button button, NavigationBarItem item) {
		switch (item) {
		case BarButtomItemBack:
			finish();
			ActivityUtils.exitActivity(this);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	    
	    setContentView(R.layout.activity_wfcx_infor);

	    // 交管图片
	    jktpLayout = (LinearLayout) findViewById(R.id.wfcx_infor_jktp_layout); 
	    jktpButton = (Button) findViewById(R.id.wfcx_infor_jktp_btn);
	    imageLayout = (LinearLayout) findViewById(R.id.wfcx_infor_image_layout);
	    imageViews = new ArrayList();
	    imageViews.add((ImageView)findViewById(R.id.wfcx_infor_image1));
	    imageViews.add((ImageView)findViewById(R.id.wfcx_infor_image2));
	    imageViews.add((ImageView)findViewById(R.id.wfcx_infor_image3));
	    // One touch listener and one click listener instance serve all three views; the tag set
	    // below is what differs per view.
	    ImageTouchListener listener = new ImageTouchListener(this);
	    ImageClickListener clickListener = new ImageClickListener(this);
	    for(int ii=0;ii<imageViews.size();ii++){
	    	ImageView imageView = (ImageView) imageViews.get(ii);
	    	// Tag is the boxed slot position 0, 1 or 2.
	    	imageView.setTag(ii);
			imageView.setOnTouchListener(listener);
			imageView.setOnClickListener(clickListener);
	    }
	    
	    // 具体信息
	    timeText = (TextView) findViewById(R.id.wfcx_infor_wfsj); 
	    locationText = (TextView) findViewById(R.id.wfcx_infor_wfdd); 
	    contentText = (TextView) findViewById(R.id.wfcx_infor_wfnr); 
	    processResultText = (TextView) findViewById(R.id.wfcx_infor_cljg); 
	    pointsText = (TextView) findViewById(R.id.wfcx_infor_jfs); 
	    fineText = (TextView) findViewById(R.id.wfcx_infor_fkje); 
	    statusText = (TextView) findViewById(R.id.wfcx_infor_zt); 
	    
	    // 关联信息
	    relationLayout = (LinearLayout) findViewById(R.id.wfcx_infor_gl_layout);
	    relationLabel = (TextView) findViewById(R.id.wfcx_infor_gl); 
	    relationText = (TextView) findViewById(R.id.wfcx_infor_glnr); 
	    decisionNoLayout = (LinearLayout) findViewById(R.id.wfcx_infor_jdsbh_layout);
	    decisionNoButton = (Button) findViewById(R.id.wfcx_infor_jdsbh_btn); 
	    
	    // Both extras are read without checks; illegalRecord is dereferenced immediately, so an
	    // intent without "illegal" cannot open this screen.
	    Bundle bundle = getIntent().getExtras();
	    vehicle = (Vehicle) bundle.get("vehicle");
	    illegalRecord = (IllegalRecord) bundle.get("illegal");
	    
	    // A type outside 0 to 3 matches no branch, so no section is hidden and no button listener
	    // is attached.
	    if(illegalRecord.getType()==0){	    
	    	relationLayout.setVisibility(View.GONE);
	    	decisionNoLayout.setVisibility(View.GONE);
	    	jktpButton.setOnClickListener(new JktpButtonListener(this));
	    	
	    	recordId = illegalRecord.getRecordId();
	    	// Must run before countImages and showImages so the name and URL lists exist before
	    	// any thumbnail task starts.
	    	loadImageNames(recordId);
	    	imageQueryHelper = new InformationStore();
	    	imageDownloader = new ImageDownloader(this);
	    	imageCount = imageDownloader.countImages(recordId);
	    	showImages(imageCount);
	    }else if(illegalRecord.getType()==1){
	    	jktpLayout.setVisibility(View.GONE);
	    	relationLabel.setText(R.string.gljsz);
	    	relationText.setText(illegalRecord.getRelationNotice());
	    	// Types 1 and 2 differ only in the label resource and whether the notice or the detail
	    	// text is shown.
	    	decisionNoButton.setOnClickListener(new DecisionNoClickListener(this));
	    }else if(illegalRecord.getType()==2){
	    	jktpLayout.setVisibility(View.GONE);
	    	relationLabel.setText(R.string.glcl);
	    	relationText.setText(illegalRecord.getRelationDetail());
	    	decisionNoButton.setOnClickListener(new DecisionNoClickListener(this));
	    }else if(illegalRecord.getType()==3){
	    	jktpLayout.setVisibility(View.GONE);
	    	relationLayout.setVisibility(View.GONE);
	    	decisionNoLayout.setVisibility(View.GONE);
	    }

		Timestamp wfsj = illegalRecord.getTime();
		// A missing time shows the "unknown" string instead of being formatted.
		if(wfsj==null){
			timeText.setText(R.string.unknow);
		}else{
			timeText.setText(DateUtils.format(wfsj,"yyyy年MM月dd日 EEEE HH:mm"));
		}	    
		locationText.setText(illegalRecord.getLocation());
		contentText.setText(illegalRecord.getContent());
		processResultText.setText(illegalRecord.getProcessResult());
		int points = illegalRecord.getPoints();
		// -1 marks an unknown value for points and, below, for the fine; any other number,
		// including 0, is shown as is.
		if(points==-1){
			pointsText.setText(R.string.unknow);
		}else{
			pointsText.setText(String.valueOf(points));
		}
		int fine = illegalRecord.getFine();
		if(fine==-1){
			fineText.setText(R.string.unknow);
		}else{
			fineText.setText(String.valueOf(fine));
		}
		int statusDesc;
		// Only status 0 selects clbj_0; every other status value falls to clbj_1.
		if (illegalRecord.getStatus() == 0) {
			statusDesc = R.string.clbj_0;
		} else {
			statusDesc = R.string.clbj_1;
		}
	    statusText.setText(statusDesc);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// super.onDestroy() runs first, then the two single tasks are cancelled and the thumbnail
		// list is emptied.
		if(downloadTask!=null){
			downloadTask.cancel(true);
			downloadTask = null;
		}
		if(loadTask!=null){
			loadTask.cancel(true);
			loadTask = null;
		}
		for (ThumbnailTask task : thumbnailTasks) {
			task.cancel(true);
		}
		thumbnailTasks.clear();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Consumes the back key by returning true, so the default back handling never runs
        	// here.
        	finish();
        	ActivityUtils.exitActivity(WFCXInforActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
	}
}
