/*
 * Keeps RegisterCancelListener's dismiss-only behaviour, typed for RegisterYddxActivity.
 */
package cn.garrenix.chexingwuyou;

class RegisterYddxCancelListener extends RegisterCancelListener {

	RegisterYddxCancelListener(RegisterYddxActivity activity) {
		super(activity);
	}
}
