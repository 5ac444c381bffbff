/*
 * Builds and holds one dialog confirming that a medal was exchanged, using the dialog_xunzhang_dui
 * layout to show the item name, the count and the points spent. getInstance returns one lazily
 * created shared object. show and dismiss act only on the dialog made by the latest createDialog
 * call, so createDialog has to come first.
 */
package com.daltaria.exue_comprehensive.ui.myself.integralshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.im.R;

public class XunZhangDialog {
	/**
	 * Dialog from the latest createDialog call; stays null until then, and show and dismiss check
	 * for that.
	 */
	private Dialog dialog;
	private static XunZhangDialog instance = null;
	
	
	private XunZhangDialog(){
		
	}
	
	/**
	 * Creates the instance on the first call; later calls return the same object.
	 */
	public static XunZhangDialog getInstance(){
		if(instance == null){
			 instance = new XunZhangDialog();
		}
		return instance;
	}
	
	/**
	 * For num 2 and score 80 the texts read "×2" and "共消耗80积分". A null or empty giftcontent leaves
	 * the title blank rather than showing "兑换成功" alone. An exception during inflation or binding
	 * is printed, and the dialog is returned without its content view or cancel settings.
	 */
	public Dialog createDialog(Context context, String giftcontent, int score, int num, final View.OnClickListener listener){
		dialog = new Dialog(context, R.style.common_textDialogStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		try{
			View view =     inflater.inflate(com.daltaria.xiaoxin.R.layout.dialog_xunzhang_dui,null);
			TextView gift_content = (TextView) view.findViewById(com.daltaria.xiaoxin.R.id.gift_content);
			TextView gift_score = (TextView) view.findViewById(com.daltaria.xiaoxin.R.id.gift_score);
			TextView numText = (TextView) view.findViewById(com.daltaria.xiaoxin.R.id.num);
			ImageView giftImage = (ImageView) view.findViewById(com.daltaria.xiaoxin.R.id.gift);
			Button btnConfirm = (Button) view.findViewById(com.daltaria.xiaoxin.R.id.btnConfirm);
			numText.setText(String.format("×%d",num));
			gift_score.setText(String.format("共消耗%d积分",score));
			if(!TextUtils.isEmpty(giftcontent)){
				gift_content.setText(String.format("%s兑换成功",giftcontent));
			}else {
				gift_content.setText("");
			}

			if (Global.loginType == 2) {
				btnConfirm.setBackgroundResource(R.drawable.btn_normal_selector_bg_blue);
			} else {
				btnConfirm.setBackgroundResource(R.drawable.btn_normal_selector_bg_orange);
			}

			// Binds the click to the dialog created here rather than the field, which a later
			// createDialog call may overwrite. The dialog is closed first, then the optional
			// listener is called.
			final Dialog current = dialog;
			btnConfirm.setOnClickListener(v -> {
				current.cancel();
				if (listener != null) {
					listener.onClick(v);
				}
			});

			// Back presses and outside taps are blocked, so the dialog closes through the confirm
			// button or dismiss().
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(view);
			
		   }catch(Exception e){
			e.printStackTrace();
		}
		return dialog;
	}
	
	public void show(){
		if(dialog != null)
			dialog.show();
	}
	
	public void dismiss(){
		if(dialog != null)
			dialog.cancel();
	}
}
