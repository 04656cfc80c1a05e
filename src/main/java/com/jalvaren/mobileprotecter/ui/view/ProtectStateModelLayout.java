/*
 * A vertical layout that binds three rows to the first three entries of a list. Tapping a row
 * checks only that row, writes the flags back into the items and passes the tapped item to the
 * listener. The rows are found after inflation, so setItemData must be called only after that.
 */
package com.jalvaren.mobileprotecter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaren.mobileprotecter.a.ProtectItem;
import com.uioo0.gberee.R;

import java.util.ArrayList;

public class ProtectStateModelLayout extends LinearLayout implements  View.OnClickListener{
	/**
	 * Rows are kept in the fixed order layout1, layout2, layout3, and index i pairs with
	 * items.get(i).
	 */
	private LinearLayout[] layouts;
	private ProtectItemClickListener listener;
	/**
	 * Holds ProtectItem objects and is set only by setItemData, which must run before any row is
	 * clicked.
	 */
	private ArrayList items;

	public ProtectStateModelLayout(Context context) {
		this(context,null);
	}

    public ProtectStateModelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProtectStateModelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
	    setOrientation(VERTICAL);
    }
	private void initViews() {

		int[] ids = new int[]{
				R.id.layout1,
				R.id.layout2,
				R.id.layout3
		};

		layouts = new LinearLayout[ids.length];

		// Each id must name a LinearLayout among the inflated children.
		for(int i = 0;i < ids.length; i++){
			LinearLayout layout = (LinearLayout) findViewById(ids[i]);
			layout.setOnClickListener(this);
			layouts[i] = layout;
		}
	}
	/**
	 * 绑定显示的数据内容
	 */
	private void bindItems(ArrayList items) {
		// Only three entries are read, so any further list entries are ignored.
		for (int i = 0; i < layouts.length; i++) {
			LinearLayout layout = layouts[i];
			CheckBox checkBox = (CheckBox) layout.findViewById(R.id.item_check);
			TextView textView = (TextView) layout.findViewById(R.id.item_title);
			ProtectItem protectItem = (ProtectItem) items.get(i);
			// A disabled row still shows its title and check state but does not deliver touch
			// clicks to onClick.
			layout.setEnabled(protectItem.enabled);
			checkBox.setChecked(protectItem.checked);
			textView.setText(protectItem.title);
		}
	}
	/**
	 * 设置选中条目
	 */
	private void setChecked(boolean[] checked) {
		// Each flag is written to both the model item and its CheckBox so the two stay in step,
		// and checked needs three entries.
		for (int i = 0; i < layouts.length; i++) {
			ProtectItem protectItem = (ProtectItem)items.get(i);
			protectItem.checked = checked[i];
			CheckBox checkBox = (CheckBox) layouts[i].findViewById(R.id.item_check);
			checkBox.setChecked(checked[i]);
		}
	}

	@Override
	public void onClick(View v) {
		ProtectItem protectItem = null;
		boolean[] checked = null;
		// Tapping layout2, for example, gives {false,true,false}, so only row 2 ends up checked
		// and item 1 goes to the listener.
		switch (v.getId()){
			case R.id.layout1:
				protectItem = (ProtectItem) items.get(0);
				checked = new boolean[]{true,false,false};
				break;
			case R.id.layout2:
				protectItem = (ProtectItem)items.get(1);
				checked = new boolean[]{false,true,false};
				break;
			case R.id.layout3:
				protectItem = (ProtectItem)items.get(2);
				checked = new boolean[]{false,false,true};
				break;
			// An unknown id clears every row and, with protectItem still null, notifies no one.
			default:
				checked = new boolean[]{false,false,false};
				break;
		}
		// The selection is updated before the callback, so the listener sees the new checked
		// values.
		setChecked(checked);
		if (protectItem != null && listener != null) {
			listener.onItemClick(protectItem);
    }
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Rows can be looked up only once the children exist, which is why this runs here and not
		// in a constructor.
		initViews();
	}
	/**
	 * 设置条目数据
	 */
	public void setItemData(ArrayList list) {
		// Fewer than three entries would make bindItems and onClick index past the list, so such
		// lists are rejected first.
		if (list == null || list.size() < 3) {
			throw new IllegalArgumentException("list is illegal");
		}
		// The list is kept by reference, and clicks later change its items' checked fields.
		items = list;
		bindItems(items);
	}

	/**
	 * 设置条目点击监听
	 */
	public void setOnProtectItemClickListener(ProtectItemClickListener listener) {
		// Passing null turns off the click callbacks.
		this.listener = listener;
	}
}
