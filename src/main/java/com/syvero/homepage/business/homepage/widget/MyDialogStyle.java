/*
 * Builds and immediately shows a modal two-button dialog from the delete_flag_dilog layout, fills
 * in its title, message and button texts, and passes each button click to a registered
 * myDialogStyleinter before dismissing. The five-argument constructor does all of this at once, so
 * the listener is attached through SetMyDialogListener after the dialog is already visible. The
 * listener must be set before the user taps a button, because the click handlers call it without a
 * null check.
 */
package com.syvero.homepage.business.homepage.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.homepage.R;

public class MyDialogStyle{
	private Dialog aDialog;
	private Context context;
	private View view;
	private myDialogStyleinter dialogStyleinter;
	private String content;
	private String confirm;
	private String cancel;
	
	public MyDialogStyle(){
		
	}
	
	public MyDialogStyle(Context context,String title,String content,String confirm,String cancel){
		this.context=context;
		this.content=content;
		this.confirm=confirm;
		this.cancel=cancel;
		MyDialog(context,title,content,confirm, cancel);
	}
	public void SetMyDialogListener(MyDialogStyle.myDialogStyleinter listener){
		dialogStyleinter = listener;
	}
	
	/**
	 * Each call inflates a new view and replaces aDialog, so cancelDialog only reaches the dialog
	 * built last.
	 */
	public void MyDialog(Context c,String title,String content,String confirm,String cancel){
		view  = LayoutInflater.from(c).inflate(R.layout.delete_flag_dilog, null);
		aDialog= new Dialog(c, R.style.dialog_normal);
		
		
		TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
		TextView ecit_dilog_content = (TextView) view.findViewById(R.id.ecit_dilog_content);
		LinearLayout ecit_dilog_ok_ll = (LinearLayout) view.findViewById(R.id.ecit_dilog_ok_ll);
		TextView ecit_dilog_ok = (TextView) view.findViewById(R.id.ecit_dilog_ok);
		
		LinearLayout ecit_dilog_cancel_ll = (LinearLayout) view.findViewById(R.id.ecit_dilog_cancel_ll);

		TextView ecit_dilog_cancel = (TextView) view.findViewById(R.id.ecit_dilog_cancel);
		
		dialog_title.setText(title);
		ecit_dilog_content.setText(content);
		ecit_dilog_ok.setText(confirm);
		ecit_dilog_cancel.setText(cancel);
		
		aDialog.setContentView(view);
		// Outside touches and the back key both cannot cancel the dialog, so it closes only
		// through a button or cancelDialog.
		aDialog.setCanceledOnTouchOutside(false);
		aDialog.setCancelable(false);
		aDialog.show();
		
		ecit_dilog_cancel_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialogStyleinter.Confirm();
				aDialog.dismiss();
			}
		});
		
		ecit_dilog_ok_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogStyleinter.Cancel();
				aDialog.dismiss();

			}
		});
	}
	/**
	 * Does nothing when no dialog exists, as after the no-argument constructor, or when the dialog
	 * is no longer showing.
	 */
	public void cancelDialog() {
		if (aDialog != null && aDialog.isShowing()) {
			aDialog.cancel();
		}
	}
	
	
	public interface myDialogStyleinter {
		void Confirm();//确定
		void Cancel();//取消
	}
}
