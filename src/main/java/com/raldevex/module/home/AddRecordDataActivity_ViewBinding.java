/*
 * Binds AddRecordDataActivity's views and clicks by id. The constructor looks up each required
 * view in the source tree and casts it into the activity's field. Clickable views get a
 * DebouncingOnClickListener that forwards to onViewClicked, and they are also kept in this
 * object's own fields so unbind can remove those listeners. unbind clears the activity's view
 * fields and the listeners and may run only once; a second call throws IllegalStateException.
 */
package com.raldevex.module.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

@SuppressWarnings("NullableProblems")
public class AddRecordDataActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a repeated unbind is detected.
	 */
	private AddRecordDataActivity target;

	/**
	 * Kept only so unbind can detach each click listener. The exit icon has no activity field, so
	 * exitView is the only reference to it here.
	 */
	private View btnTitleBarTextView;
	private View timeView;
	private View weightView;
	private View heightView;
	private View headSizeView;
	private View exitView;

	public AddRecordDataActivity_ViewBinding(AddRecordDataActivity target) {
		// Uses the window's decor view as the root, so the activity's layout must already be set
		// when this runs.
		this(target, target.getWindow().getDecorView());
	}

	public AddRecordDataActivity_ViewBinding(AddRecordDataActivity target, View source) {
		this.target = target;
		target.tvCommonTitleBarText = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvCommonTitleBarText'", TextView.class);
		// The description names the field and method, and appears in the error Utils raises if the
		// id is missing or the view has the wrong type.
		View view = Utils.findRequiredView(source, R.id.btn_common_title_bar_text, "field 'btnCommonTitleBarText' and method 'onViewClicked'");
		target.btnCommonTitleBarText = Utils.castView(view, R.id.btn_common_title_bar_text, "field 'btnCommonTitleBarText'", Button.class);
		btnTitleBarTextView = view;
		// DebouncingOnClickListener drops clicks that arrive too soon after the last one, then
		// passes the view to onViewClicked, which switches on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_add_record_data_time, "field 'tvTime' and method 'onViewClicked'");
		target.tvTime = Utils.castView(view, R.id.tv_add_record_data_time, "field 'tvTime'", TextView.class);
		timeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_add_record_data_weight, "field 'tvWeight' and method 'onViewClicked'");
		target.tvWeight = Utils.castView(view, R.id.tv_add_record_data_weight, "field 'tvWeight'", TextView.class);
		weightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_add_record_data_height, "field 'tvHeight' and method 'onViewClicked'");
		target.tvHeight = Utils.castView(view, R.id.tv_add_record_data_height, "field 'tvHeight'", TextView.class);
		heightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_add_record_data_head_size, "field 'tvHeadSize' and method 'onViewClicked'");
		target.tvHeadSize = Utils.castView(view, R.id.tv_add_record_data_head_size, "field 'tvHeadSize'", TextView.class);
		headSizeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The time title only receives text, so it gets a field but no listener.
		target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_record_data_time_title, "field 'tvTimeTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.iv_common_title_bar_exit, "method 'onViewClicked'");
		exitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		AddRecordDataActivity target = this.target;
		// The target is read into a local and nulled first, so a second unbind fails here before
		// touching any field.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.tvCommonTitleBarText = null;
		target.btnCommonTitleBarText = null;
		target.tvTime = null;
		target.tvWeight = null;
		target.tvHeight = null;
		target.tvHeadSize = null;
		target.tvTimeTitle = null;
		// Listeners are removed so the views stop calling into the activity after unbinding.
		btnTitleBarTextView.setOnClickListener(null);
		btnTitleBarTextView = null;
		timeView.setOnClickListener(null);
		timeView = null;
		weightView.setOnClickListener(null);
		weightView = null;
		heightView.setOnClickListener(null);
		heightView = null;
		headSizeView.setOnClickListener(null);
		headSizeView = null;
		exitView.setOnClickListener(null);
		exitView = null;
	}
}
