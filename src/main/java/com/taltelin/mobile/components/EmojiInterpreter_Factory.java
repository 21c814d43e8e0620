package com.taltelin.mobile.components;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; each get() makes a new interpreter and re-reads the emoji resource.
 */
public final class EmojiInterpreter_Factory implements Factory<EmojiInterpreter> {
	private final Provider<TaltelinContext> taltelinContextProvider;

	public EmojiInterpreter_Factory(Provider<TaltelinContext> taltelinContextProvider) {
		this.taltelinContextProvider = taltelinContextProvider;
	}

	@Override
	public EmojiInterpreter get() {
		return provideInstance(taltelinContextProvider);
	}

	public static EmojiInterpreter provideInstance(Provider<TaltelinContext> taltelinContextProvider) {
		// TaltelinContext is fetched per call, not captured at factory creation.
		return new EmojiInterpreter(taltelinContextProvider.get());
	}

	public static EmojiInterpreter_Factory create(Provider<TaltelinContext> taltelinContextProvider) {
		return new EmojiInterpreter_Factory(taltelinContextProvider);
	}

	public static EmojiInterpreter newEmojiInterpreter(TaltelinContext taltelinContext) {
		return new EmojiInterpreter(taltelinContext);
	}
}
