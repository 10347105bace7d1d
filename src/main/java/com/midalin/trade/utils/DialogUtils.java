/*
 * Static builders for the app's modal dialogs, a bottom picker popup and toasts. Each dialog
 * helper creates an AlertDialog, shows it, then swaps the window content for an app layout and
 * fills its title, message and buttons by fixed view ids, so every layout must carry those ids. A
 * titled layout is chosen when a title is given, and all but the progress dialog are sized to 80%
 * of the screen width. Back presses and outside taps never close them; closing is left to the
 * button listeners, except for the confirm dialog's cancel button. The picker popup is returned
 * unshown, and toasts are short unless a duration is passed.
 */
package com.midalin.trade.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.midalin.trade.R;
import com.midalin.trade.view.pickerView.WheelPicker;
import com.midalin.trade.view.pickerView.WheelPicker.OnItemSelectedListener;

import java.util.List;

public class DialogUtils {
	/**
	 * Covers the screen with a non-cancellable progress layout, and the caller must keep the
	 * returned dialog to dismiss it. The content view is set after show(), because AlertDialog
	 * lays out its own content when first shown and would otherwise replace it.
	 */
	public static AlertDialog showProgressDialog(Context context) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		alertDialog.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(R.layout.v3_utils_dialog_progress, null);
		alertDialog.getWindow().setContentView(view);
		return alertDialog;
	}

	public static AlertDialog showTwoButtonResDialog(Context context, int resId_title, int resId_content,
			int resId_button_left, View.OnClickListener onClickListener_left, int resId_button_right,
			View.OnClickListener onClickListener_right) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		// A title resource id of 0 or below selects the layout without a title view; otherwise the
		// title is set and drawn in fake bold.
		if (resId_title <= 0) {
			dialog.getWindow().setContentView(R.layout.v3_utils_dialog_no_title);
		} else {
			dialog.getWindow().setContentView(R.layout.v3_utils_dialog_with_title);
			((TextView) dialog.getWindow().findViewById(R.id.txtview_title)).setText(resId_title);
			((TextView) dialog.getWindow().findViewById(R.id.txtview_title)).getPaint().setFakeBoldText(true);
		}
		// Width is 80% of the display width in pixels, truncated, so a 1080 px display gives 864.
		// It is applied through the window attributes after show().
		int screenWidth = dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽度
		android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) (screenWidth * 0.8);
		dialog.getWindow().setAttributes(lp);
		// With both set to false, neither back nor an outside tap closes the dialog. The buttons
		// are plain views, so their listeners must dismiss the returned dialog themselves.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		((TextView) dialog.getWindow().findViewById(R.id.txtview_content)).setText(resId_content);
		((Button) dialog.getWindow().findViewById(R.id.btn_left)).setText(resId_button_left);
		((Button) dialog.getWindow().findViewById(R.id.btn_left)).setOnClickListener(onClickListener_left);
		((Button) dialog.getWindow().findViewById(R.id.btn_right)).setText(resId_button_right);
		((Button) dialog.getWindow().findViewById(R.id.btn_right)).setOnClickListener(onClickListener_right);
		return dialog;
	}

	/**
	 * One-button variant with a String message. A title id of 0 or below picks the untitled
	 * layout, and the title is not bolded here.
	 */
	public static AlertDialog showSingleButtonDialog(Context context, int resId_title, String content, int resId_button,
			View.OnClickListener onClickListener) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		if (resId_title <= 0) {
			dialog.getWindow().setContentView(R.layout.v3_utils_dialog_single_no_title);
		} else {
			dialog.getWindow().setContentView(R.layout.v3_utils_dialog_single_with_title);
			((TextView) dialog.getWindow().findViewById(R.id.txtview_title)).setText(resId_title);
		}
		int screenWidth = dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽度
		android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) (screenWidth * 0.8);
		dialog.getWindow().setAttributes(lp);
		((TextView) dialog.getWindow().findViewById(R.id.txtview_content)).setText(content);
		((Button) dialog.getWindow().findViewById(R.id.btn_single)).setText(resId_button);
		((Button) dialog.getWindow().findViewById(R.id.btn_single)).setOnClickListener(onClickListener);
		return dialog;
	}

	/**
	 * Same as showTwoButtonResDialog, except that the message is a String rather than a resource
	 * id.
	 */
	public static AlertDialog showTitledTwoButtonDialog(Context context, int resId_title, String content,
			int resId_button_left, View.OnClickListener onClickListener_left, int resId_button_right,
			View.OnClickListener onClickListener_right) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		if (resId_title <= 0) {
			dialog.getWindow().setContentView(R.layout.v3_utils_dialog_no_title);
		} else {
			dialog.getWindow().setContentView(R.layout.v3_utils_dialog_with_title);
			((TextView) dialog.getWindow().findViewById(R.id.txtview_title)).setText(resId_title);
			((TextView) dialog.getWindow().findViewById(R.id.txtview_title)).getPaint().setFakeBoldText(true);
		}
		int screenWidth = dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽度
		android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) (screenWidth * 0.8);
		dialog.getWindow().setAttributes(lp);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		((TextView) dialog.getWindow().findViewById(R.id.txtview_content)).setText(content);
		((Button) dialog.getWindow().findViewById(R.id.btn_left)).setText(resId_button_left);
		((Button) dialog.getWindow().findViewById(R.id.btn_left)).setOnClickListener(onClickListener_left);
		((Button) dialog.getWindow().findViewById(R.id.btn_right)).setText(resId_button_right);
		((Button) dialog.getWindow().findViewById(R.id.btn_right)).setOnClickListener(onClickListener_right);
		return dialog;
	}

	/**
	 * The supplied view becomes the whole dialog content and must contain a Button with id
	 * btn_single; without one, findViewById returns null and the setText call throws.
	 */
	public static AlertDialog showCustomViewDialog(Context context, View view, String buttonText,
			View.OnClickListener onClickListener) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.getWindow().setContentView(view);
		int screenWidth = dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽度
		android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) (screenWidth * 0.8);
		dialog.getWindow().setAttributes(lp);
		((Button) dialog.getWindow().findViewById(R.id.btn_single)).setText(buttonText);
		((Button) dialog.getWindow().findViewById(R.id.btn_single)).setOnClickListener(onClickListener);
		return dialog;
	}

	/**
	 * A null or empty title picks the untitled layout. The left button shows strOk and runs the
	 * caller's listener. The right button always shows the cancel string and only dismisses,
	 * through DismissDialogClickListener.
	 */
	public static AlertDialog showConfirmDialog(Context context, String strTitle, String content, String strOk,
			View.OnClickListener onClickListener) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		if (TextUtils.isEmpty(strTitle)) {
			dialog.getWindow().setContentView(R.layout.v3_utils_dialog_no_title);
		} else {
			dialog.getWindow().setContentView(R.layout.v3_utils_dialog_with_title);
			((TextView) dialog.getWindow().findViewById(R.id.txtview_title)).setText(strTitle);
			((TextView) dialog.getWindow().findViewById(R.id.txtview_title)).getPaint().setFakeBoldText(true);
		}
		int screenWidth = dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽度
		android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) (screenWidth * 0.8);
		dialog.getWindow().setAttributes(lp);
		((TextView) dialog.getWindow().findViewById(R.id.txtview_content)).setText(content);
		((Button) dialog.getWindow().findViewById(R.id.btn_left)).setText(strOk);
		((Button) dialog.getWindow().findViewById(R.id.btn_left)).setOnClickListener(onClickListener);
		((Button) dialog.getWindow().findViewById(R.id.btn_right)).setText(R.string.v3_cancel);
		((Button) dialog.getWindow().findViewById(R.id.btn_right)).setOnClickListener(
				new DismissDialogClickListener(dialog));

		return dialog;
	}

	/**
	 * String-based two-button dialog. Unlike showConfirmDialog, both buttons run caller listeners,
	 * so neither one dismisses the dialog on its own.
	 */
	public static AlertDialog showDoubleButtonDialog(Context context, String strTitle, String content, String strOk,
			View.OnClickListener onClickListener_left, String strCancel, View.OnClickListener onClickListener_right) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		if (TextUtils.isEmpty(strTitle)) {
			dialog.getWindow().setContentView(R.layout.v3_utils_dialog_no_title);
		} else {
			dialog.getWindow().setContentView(R.layout.v3_utils_dialog_with_title);
			((TextView) dialog.getWindow().findViewById(R.id.txtview_title)).setText(strTitle);
			((TextView) dialog.getWindow().findViewById(R.id.txtview_title)).getPaint().setFakeBoldText(true);
		}
		int screenWidth = dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽度
		android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) (screenWidth * 0.8);
		dialog.getWindow().setAttributes(lp);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		((TextView) dialog.getWindow().findViewById(R.id.txtview_content)).setText(content);
		((Button) dialog.getWindow().findViewById(R.id.btn_left)).setText(strOk);
		((Button) dialog.getWindow().findViewById(R.id.btn_left)).setOnClickListener(onClickListener_left);
		((Button) dialog.getWindow().findViewById(R.id.btn_right)).setText(strCancel);
		((Button) dialog.getWindow().findViewById(R.id.btn_right)).setOnClickListener(onClickListener_right);
		return dialog;
	}

	/**
	 * Builds, but does not show, a full-width popup 240 dp high that holds a WheelPicker filled
	 * with pickerData and a finish label. Because it is focusable, the popup takes focus while
	 * shown. The caller shows it and must dismiss it.
	 */
	public static PopupWindow createPickerPopup(Context context, final List<String> pickerData,
			OnItemSelectedListener listener, android.view.View.OnClickListener finishListener, int initialPosition) {
		View parentview = View.inflate(context, R.layout.v3_mode_select_picker, null);
		WheelPicker picker = (WheelPicker) parentview.findViewById(R.id.picker);
		final TextView tvFinish = (TextView) parentview.findViewById(R.id.tv_finish);
		picker.setOnItemSelectedListener(listener);
		picker.setData(pickerData);
		picker.setSelectedItemPosition(initialPosition);
		PopupWindow popup = new PopupWindow(parentview, ViewGroup.LayoutParams.MATCH_PARENT,
				DisplayUtils.dpToPx(context, 240.0F));
		popup.setFocusable(true);
		// A semi-transparent black background fills the popup behind the picker layout.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#AA000000"));
		popup.setBackgroundDrawable(dw);
		tvFinish.setOnClickListener(finishListener);
		return popup;
	}

	public static void showToast(Context context, int resId_msg) {
		// Resolves the message id through the context, then shows a short toast.
		Toast toast = Toast.makeText(context, context.getString(resId_msg), Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showToast(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Same as showToast(Context, String), with the arguments in the other order.
	 */
	public static void showToast(String msg, Context context) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * time goes straight to Toast.makeText as the duration, normally Toast.LENGTH_SHORT or
	 * Toast.LENGTH_LONG.
	 */
	public static void showToast(String msg, Context context, int time) {
		Toast toast = Toast.makeText(context, msg, time);
		toast.show();
	}

	/**
	 * Shows a short toast whose text has a white, larger, bold-italic heading above the message.
	 */
	public static void showWarningToast(Context context, String msg) {
		Toast toast = Toast.makeText(context, buildWarningText(context, msg), Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Builds the warning text as a fixed four-character heading, two line breaks, then msg. Sizes
	 * come from DisplayUtils.dpToPx for 20 and 16 and go to AbsoluteSizeSpan, which reads an int
	 * size as pixels.
	 */
	private static CharSequence buildWarningText(Context context, String msg) {
		ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.WHITE);
		int spanSize_title = DisplayUtils.dpToPx(context, 20.0F);
		int spanSize_msg = DisplayUtils.dpToPx(context, 16.0F);
		AbsoluteSizeSpan titleSizeSpan = new AbsoluteSizeSpan(spanSize_title);
		AbsoluteSizeSpan messageSizeSpan = new AbsoluteSizeSpan(spanSize_msg);
		StyleSpan boldSpan = new StyleSpan(Typeface.BOLD_ITALIC);
		SpannableString s = new SpannableString("预警提示");
		s.setSpan(whiteSpan, 0, "预警提示".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(titleSizeSpan, 0, "预警提示".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(boldSpan, 0, "预警提示".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Concatenation turns s into plain text, so the spans set on s do not carry over and are
		// set again on the combined string below.
		String content_title = s + "\n\n" + msg;
		SpannableString spanString = new SpannableString(content_title);
		spanString.setSpan(whiteSpan, 0, content_title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// With msg "Low", the text is 4 + 2 + 3 = 9 chars. White covers 0–9, the heading size and
		// bold-italic cover 0–4, and the message size covers 4–9, including the two line breaks.
		spanString.setSpan(titleSizeSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(boldSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(messageSizeSpan, s.length(), content_title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanString;
	}
}
