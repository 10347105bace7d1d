/*
 * Works on one WarningEntity in place. onCreate either loads the stored entity whose id matches
 * the first "warnmessage" string or starts a new one dated today. It then mirrors that entity onto
 * the type, choice and condition buttons and the value field. setType rebuilds the parallel choice
 * arrays whenever the type changes, and the three pop-up lists write each pick back into the
 * entity or the condition index. Save joins the condition label and typed value into one string,
 * sets the valid flag to 1 and stores the entity before closing.
 */
package com.midalin.trade.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.GoodsItem;
import com.midalin.trade.R;
import com.midalin.trade.db.WarningEntity;
import com.midalin.trade.utils.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adds a warning (warnpageType 0) or edits one (1, "warnmessage" item 0 its id) (layout
 * v3_warning_add): type, what it watches, condition and value, and the time it applies.
 */
public class V3WarningAddActivity extends V3BaseActivity implements View.OnClickListener {

	WarningEntity warning = new WarningEntity();
	Button typeButton;
	Button choseButton;
	Button conditionButton;
	EditText valueEdit;
	TextView startText;
	TextView endText;
	String[] types;
	String[] conditions;
	/**
	 * Both arrays start empty so the loop in onCreate is safe before setType fills them. Index i
	 * of choiceLabels and choiceValues always describes the same entry.
	 */
	String[] choiceLabels = new String[0];
	String[] choiceValues = new String[0];
	/**
	 * Position in conditions. It is restored as 0 or 1 from a stored condition, and the pop-up can
	 * set it to any position.
	 */
	int condition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_warning_add);
		types = getResources().getStringArray(R.array.v3_wraning_type);
		conditions = getResources().getStringArray(R.array.v3_wraning_condition0);
		typeButton = (Button) findViewById(R.id.warning_type_btn);
		choseButton = (Button) findViewById(R.id.warning_chose_btn);
		conditionButton = (Button) findViewById(R.id.condition_btn);
		valueEdit = (EditText) findViewById(R.id.count_edit);
		startText = (TextView) findViewById(R.id.starttimevalue);
		endText = (TextView) findViewById(R.id.stoptimevalue);
		for (int id : new int[] { R.id.back_btn, R.id.warning_type_btn, R.id.warning_chose_btn, R.id.condition_btn,
				R.id.btn_save }) {
			findViewById(id).setOnClickListener(this);
		}
		ArrayList<String> message = getIntent().getExtras() == null ? null
				: getIntent().getExtras().getStringArrayList("warnmessage");
		// Edit mode needs warnpageType 1 and a non-empty message list. Ids are compared as strings
		// and a later match overwrites an earlier one. If no id matches, the fresh entity is kept
		// without dates.
		if (getIntent().getIntExtra("warnpageType", 0) == 1 && message != null && !message.isEmpty()) {
			for (WarningEntity w : WarningEntity.findAll(this)) {
				if (String.valueOf(w.getId()).equals(message.get(0))) {
					warning = w;
				}
			}
		} else {
			// The yyyy-MM-dd pattern yields a ten-character day, used for both start and end.
			String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
			warning.setStartTime(today);
			warning.setEndTime(today);
		}
		// The stored choice is read before setType, because setType resets the choice to the first
		// entry of the new list.
		String storedChoice = warning.getChoice();
		// The stored type must be a decimal index into types. A non-numeric value throws
		// NumberFormatException.
		setType(Integer.parseInt(warning.getType()));
		// The stored choice is put back only if it still appears among the new values. Otherwise
		// the first entry picked by setType stays.
		for (int i = 0; i < choiceValues.length; i++) {
			if (choiceValues[i].equals(storedChoice)) {
				warning.setChoice(storedChoice);
				choseButton.setText(choiceLabels[i]);
			}
		}
		// Stored conditions look like "<label> <value>", and the limit of 2 keeps any spaces
		// inside the value. A label equal to conditions[1] gives index 1 and any other label gives
		// 0. With no space, the value field stays empty and condition keeps 0.
		String[] parts = warning.getCondition().split(" ", 2);
		if (parts.length == 2) {
			condition = parts[0].equals(conditions[1]) ? 1 : 0;
			valueEdit.setText(parts[1]);
		}
		conditionButton.setText(conditions[condition]);
		startText.setText(warning.getStartTime());
		endText.setText(warning.getEndTime());
	}

	/**
	 * Type 0 lists the goods of the cached contract catalog, using code plus name as the label and
	 * the code as the value. Types 1 to 3 use their own arrays, and any other type uses the chose4
	 * array, with the position as the value; labels A, B, C give values "0", "1", "2". Choice and
	 * button then reset to the first entry, or to empty if the list is empty.
	 */
	private void setType(int type) {
		warning.setType(String.valueOf(type));
		typeButton.setText(types[type]);
		if (type == 0) {
			List<GoodsItem> goods = CacheManager.getInstance().getContractCatalog().getGoods();
			choiceLabels = new String[goods.size()];
			choiceValues = new String[goods.size()];
			for (int i = 0; i < goods.size(); i++) {
				choiceLabels[i] = goods.get(i).getCode() + " " + goods.get(i).getName();
				choiceValues[i] = goods.get(i).getCode();
			}
		} else {
			int array = type == 1 ? R.array.v3_wraning_chose1 : type == 2 ? R.array.v3_wraning_chose2
					: type == 3 ? R.array.v3_wraning_chose3 : R.array.v3_wraning_chose4;
			choiceLabels = getResources().getStringArray(array);
			choiceValues = new String[choiceLabels.length];
			for (int i = 0; i < choiceLabels.length; i++) {
				choiceValues[i] = String.valueOf(i);
			}
		}
		warning.setChoice(choiceValues.length > 0 ? choiceValues[0] : "");
		choseButton.setText(choiceLabels.length > 0 ? choiceLabels[0] : "");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_btn) {
			finish();
		} else if (id == R.id.warning_type_btn) {
			// Each pop-up handler applies the picked position and then dismisses popupWindow.
			showPopupList((Button) v, types, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
					setType(position);
					popupWindow.dismiss();
				}
			});
		} else if (id == R.id.warning_chose_btn) {
			showPopupList((Button) v, choiceLabels, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
					warning.setChoice(choiceValues[position]);
					choseButton.setText(choiceLabels[position]);
					popupWindow.dismiss();
				}
			});
		} else if (id == R.id.condition_btn) {
			showPopupList((Button) v, conditions, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
					condition = position;
					conditionButton.setText(conditions[position]);
					popupWindow.dismiss();
				}
			});
		} else if (id == R.id.btn_save) {
			String value = valueEdit.getText().toString().trim();
			// Save is refused with a toast if the trimmed value is blank or no choice is set. For
			// example, an empty goods catalog leaves the choice empty.
			if (TextUtils.isEmpty(value) || TextUtils.isEmpty(warning.getChoice())) {
				DialogUtils.showToast(this, "请填写完整的预警条件");
				return;
			}
			// A label X with value 12.5 is stored as "X 12.5", which onCreate later splits back
			// into label and value.
			warning.setCondition(conditions[condition] + " " + value);
			warning.setValidFlag(1);
			// The same save call serves both new and loaded entities.
			warning.save(this);
			finish();
		}
	}

	/**
	 * Nothing in this class sends a request, so there is no reply to handle.
	 */
	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
	}
}
