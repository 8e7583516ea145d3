/*
 * Every GlideUrl load is routed through ApiServer.rewrite and then fetched with Glide's
 * HttpUrlFetcher; applyOptions leaves Glide's defaults unchanged.
 */
package cn.garrenix.chexingwuyou.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.module.GlideModule;
import com.lzy.okgo.ApiServer;

import java.io.InputStream;

/**
 * Glide的网络图片（字符串、Uri、URL地址都经由GlideUrl）与应用的其它请求一样按服务器设置取
 * （ApiServer.rewrite），由AndroidManifest.xml中的meta-data登记
 */
public class ServerGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Registering for GlideUrl to InputStream replaces the default factory for that pair, so
        // every network URL load in Glide comes through here.
        glide.register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new StreamModelLoader<GlideUrl>() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(GlideUrl url, int width, int height) {
                        // The new GlideUrl is built from the rewritten text alone, so headers on
                        // the incoming GlideUrl are not carried over. Width and height are not
                        // used.
                        return new HttpUrlFetcher(new GlideUrl(ApiServer.rewrite(url.toStringUrl())));
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
