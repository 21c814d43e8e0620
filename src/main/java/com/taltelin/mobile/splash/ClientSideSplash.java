package com.taltelin.mobile.splash;

import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.splash.domain.SplashItem;
import com.taltelin.mobile.splash.domain.SplashMessages;
import com.taltelin.mobile.util.json.JsonHelper;

import java.util.List;

/**
 * Client side splash messages. Bundled in json file and stored as a static list.
 */
public final class ClientSideSplash {

  /**
   * List of items loaded from raw json.
   */
  public static final List<SplashItem> items = JsonHelper.parse(MyApplication.instance
      .getResources().openRawResource(R.raw.client_splash), SplashMessages.class).items;
}
