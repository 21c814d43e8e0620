package com.taltelin.mobile.components;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.reflect.TypeToken;
import com.taltelin.mobile.CrashlyticsConfigComponent;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.json.JsonHelper;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * interprets emoji text
 */
public class EmojiInterpreter {

	/**
	 * Emoji to search term; empty when the raw resource cannot be parsed.
	 */
	private Map<String, String> map;
	private TaltelinContext taltelinContext;

	@Inject
	public EmojiInterpreter(final TaltelinContext taltelinContext) {
		this.taltelinContext = taltelinContext;

		Context ctx = taltelinContext.getApplicationContext();
		// If the emoji map can't be parsed, fall back to an empty map.
		InputStream mapInputStream = ctx.getResources().openRawResource(R.raw.emoji_map);
		try {
			map = JsonHelper.parse(mapInputStream,
					// This TypeToken business is due to type erasure.
					TypeToken.getParameterized(HashMap.class, String.class, String.class)
							.getType());
		} catch (ApplicationException e) {
			// Parse failure leaves interpret returning its input with doubled spaces collapsed.
			map = Collections.emptyMap();
		}
	}

	/**
	 * Returns an EmojiInterpreter with map/taltelinContext for testing purposes.
	 * @param taltelinContext The {@link TaltelinContext} set for this interpreter
	 * @param map the map to be used for emojii
	 * @return the emoji interpreter to be used for testing
	 */
	@VisibleForTesting
	static EmojiInterpreter getTestingInterpreter(@NonNull TaltelinContext taltelinContext, @NonNull Map<String, String> map) {
		return new EmojiInterpreter(taltelinContext, map);
	}

	private EmojiInterpreter(@NonNull TaltelinContext taltelinContext, @NonNull Map<String, String> map) {
		this.taltelinContext = taltelinContext;
		this.map = map;
	}

	/**
	 * Each matched emoji is removed and its term appended; e.g. "x🍎y" with 🍎→"apple" gives "xy
	 * apple". Terms come out in map iteration order, which HashMap does not fix.
	 */
	public String interpret(@NonNull String rawText) {
		String newText = rawText;
		for (String emoji : map.keySet()) {
			if (newText.contains(emoji)){
				// Analytics are sent only when Crashlytics is enabled, once per matched emoji, not
				// per occurrence.
				if (taltelinContext.getComponent(CrashlyticsConfigComponent.class).isUsingCrashlytics()) {
					Answers.getInstance().logCustom(new CustomEvent("Emoji Searched")
							.putCustomAttribute("emoji", emoji)
							.putCustomAttribute("term", map.get(emoji)));
				}
				newText = newText.replace(emoji, "") + " " + map.get(emoji);
			}
		}

		// One pass only, so three spaces become two.
		return newText.replace("  ", " ");
	}
}
