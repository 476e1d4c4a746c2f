/*
 * Bottom-sheet dialog that shows a 3D wheel of text entries and reports the chosen row when the
 * confirm button is pressed. Callers set it up through the chained setters (setEntries or
 * setNumberRange, setListener, setActivity) and then call show(). onViewCreated reads those fields
 * to fill the wheel, centre the row equal to selectedValue and attach the confirm handler. On
 * confirm, onConfirmClicked reports either the wheel index or the matching int from values,
 * together with the row text, and then dismisses the dialog.
 */
package hx.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.res.AnimIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import com.cncoderx.wheelview.Wheel3DView;

import java.util.List;

/**
 * dialog 底部弹出，确认
 */
public class DItemBUConfirm extends DialogFragment {
	
	private Wheel3DView wheelView;
	private OnConfirmListener listener;
	private CharSequence[] entries;
	/**
	 * When set, only the texts shown on the wheel are converted; entries, the selectedValue match
	 * and values still use the originals.
	 */
	private TextConverter converter;
	/**
	 * Numbers parallel to entries, filled by setNumberRange; when non-null, onConfirm receives
	 * values[index] instead of the wheel index.
	 */
	private int[] values;
	private Drawable[] icons;
	private String selectedValue;
	private Activity activity;
	
	public interface OnConfirmListener{
		void onConfirm(int value, String text);
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Dialog dialog = getDialog();
		DialogWindowUtils.setDialogGravity(dialog, Gravity.BOTTOM );
		
		//获取dialog 默认 window
		Window window = dialog.getWindow();
		if(window != null){
			//1.改变Dialog 的 window 的背景透明，更好的显示出圆角
			window.setWindowAnimations(AnimIds.dialog_bottom_up);
			window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
			
			//2.添加背景透明度
			WindowManager.LayoutParams windowParams = window.getAttributes();
			// Lightly dims the activity behind the sheet; 0 means no dimming and 1 means fully
			// opaque.
			windowParams.dimAmount = 0.2f;
			window.setAttributes(windowParams);
		}
		
		return inflater.inflate(LayoutIds.d_item_bu_confirm, container,true);
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		wheelView = view.findViewById(ViewIds._whv_items);
		// With no entries the wheel is cleared and the method returns early, so the confirm button
		// gets no click handler.
		if (entries == null){
			wheelView.setEntries();
			return;
		}else {
			if (converter != null){
				CharSequence[] texts = new CharSequence[entries.length];
				for (int i = 0; i<entries.length; i++){
					texts[i] = converter.convert(entries[i]);
				}
				wheelView.setEntries(texts);
			}else {
				wheelView.setEntries(entries);
			}
			int checkedIndex = -1;
			// The match is made against the raw entries, not the converted texts; if nothing is
			// equal, the wheel stays on its default row.
			if (selectedValue != null){
				for (int i = 0; i < entries.length; i++){
					if (TextUtils.equals(entries[i], selectedValue)){
						checkedIndex = i;
						break;
					}
				}
			}
			if (checkedIndex != -1){
				wheelView.setCurrentIndex(checkedIndex);
			}
			// Short lists shrink the wheel: 2 entries give 3 visible rows and 3 entries give 4,
			// while longer lists keep the layout's row count.
			if (entries.length <= 3){
				wheelView.setVisibleItems(entries.length + 1);
			}
		}
		view.findViewById(ViewIds._bt_confirm).setOnClickListener(v->{
			onConfirmClicked(v);
		});
	}


	private TextView valueView;
	
	/**
	 * 点击了确定按钮
	 * @param clickedView 点击的View
	 */
	private void onConfirmClicked(View clickedView) {
		int i = wheelView.getCurrentIndex();
		// The text is read from the wheel, so with a converter it is the converted text, while i
		// still indexes entries and values.
		String text = wheelView.getCurrentItem().toString();
		if (valueView != null){
			valueView.setText(text);
			valueView.setTag(i);
		}
		if (listener != null){
			// With setNumberRange({18, 20}, "%d"), picking row 1 reports 19 instead of 1.
			if (values == null)
				listener.onConfirm(i,text);
			else
				listener.onConfirm(values[i], text);
		}
		dismiss();
	}
	
	public static DItemBUConfirm newInstance() {
		return new DItemBUConfirm();
	}
	
	public DItemBUConfirm show() {
		// Requires setActivity to have been called first with an AppCompatActivity; the fragment
		// is added under the tag "DItemBUConfirm".
		show(((AppCompatActivity)activity).getSupportFragmentManager(), "DItemBUConfirm");
		return this;
	}
	
	/**
	 * 设置选择和显示的内容列表
	 */
	public DItemBUConfirm setEntries(List<String> entries) {
		String[] texts = new String[entries.size()];
		for (int i = 0; i < entries.size(); i++){
			texts[i] = entries.get(i);
		}
		return setEntries(texts);
	}
	
	/**
	 * 设置显示的回调接口
	 */
	public DItemBUConfirm setListener(OnConfirmListener pListener) {
		listener = pListener;
		return this;
	}
	
	/**
	 * 设置用于显示对话框的 Activity
	 */
	public DItemBUConfirm setActivity(Activity pActivity) {
		activity = pActivity;
		return this;
	}
	
	/**
	 * 对显示内容进行转换处理，例如格式化
	 */
	public interface TextConverter{
		CharSequence convert(CharSequence value);
	}
	
	
	/**
	 * 设置每个条目的图标
	 */
	public DItemBUConfirm setIcons(List<Drawable> icons) {
		Drawable[] drawables = new Drawable[icons.size()];
		for (int i = 0; i < icons.size(); i++){
			drawables[i] = icons.get(i);
		}
		return setIcons(drawables);
	}
	
	/**
	 * 设置选择的值范围
	 *
	 * @param range 例:{0, 100}   取0到100
	 * @param format 例:"%d岁" 在每个数字上加上'岁'的后缀
	 */
	public DItemBUConfirm setNumberRange(int[] range, String format) {
		// range[1] must not be below range[0], or the array size is negative. For example, {18,
		// 20} with "%d" gives entries "18", "19", "20" and values 18, 19, 20, replacing any
		// earlier entries.
		entries = new String[range[1] - range[0] + 1];
		values = new int[entries.length];
		for (int i = 0; i < entries.length; i++) {
			int number = range[0] + i;
			values[i] = number;
			entries[i] = String.format(format, number);
		}
		return this;
	}
	
	/**
	 * 设置每个条目的图标
	 */
	public DItemBUConfirm setIcons(Drawable ... icons) {
		this.icons = icons;
		return this;
	}
	
	/**
	 * 设置选择和显示的内容列表
	 */
	public DItemBUConfirm setEntries(String[] entries) {
		// Stores the array itself rather than a copy; the wheel only reads it in onViewCreated, so
		// this must be called before show().
		this.entries = entries;
		return this;
	}

}
