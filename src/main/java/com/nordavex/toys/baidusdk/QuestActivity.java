/*
 * Activity that only shows the quest_activity layout when it is created and does nothing else.
 */
package com.nordavex.toys.baidusdk;

import android.app.Activity;
import android.os.Bundle;

import com.nordavex.toys.R;

/**
 * 问答
 */
public class QuestActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quest_activity);
	}

}
