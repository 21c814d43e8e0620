package com.taltelin.mobile.shoppinglist.domain;

import com.taltelin.mobile.settings.domain.ConfigCache;
import com.taltelin.mobile.settings.domain.ConfigMessage;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.preferences.PreferencesManager;

/**
 * The cache for the ConfigMessage for the shoppinglist domain
 */
public class ShoppingListConfigCache implements ConfigCache
{
    /**
     * An instance of this class. This cache is responsible for maintaining a local copy.
     */
    private static ShoppingListConfigCache instance;

    /**
     * The configuration message for the client. This contains the ttl and other information necessary
     * when communicating with the service layer.
     */
    private ConfigMessage shoppingListConfigMessage;

    
    /**
     * This class is a singleton, so only provide an instance and private constructor.
     * @return an instance of ShoppingListConfigCache
     */

    public static ShoppingListConfigCache getInstance()
    {
        // Lazy creation is not synchronized, so two threads calling at once could each create an
        // instance.
        if (instance == null){
            instance = new ShoppingListConfigCache();
        }
        return instance;
    }
    
    private ShoppingListConfigCache()
    {
        // private constructor for singleton
    }

    @Override
    public ConfigMessage getConfigMessage()
    {
        ConfigMessage configMessage = null;

        // If the client does not have a local copy, fetch it from the preferences.
        if (this.shoppingListConfigMessage != null)
        {
            configMessage = this.shoppingListConfigMessage;
        }
        else
        {
            String specialsConfigTaltelinMessage = PreferencesManager.getString("shoppinglistConfigMessage");
            // An empty stored value returns null without caching, so the preference is read again
            // on the next call.
            if (StringUtil.isEmpty(specialsConfigTaltelinMessage))
            {
                // if the cached value is empty, just return the null value we started with
                return configMessage;
            }

            // The parsed message is kept in memory, so later changes to the preference made
            // outside replaceCache are not seen.
            this.shoppingListConfigMessage =
                JsonHelper.parse(specialsConfigTaltelinMessage, ConfigMessage.class);
            configMessage = this.shoppingListConfigMessage;
        }

        return configMessage;
    }

    @Override
    public final void replaceCache(final ConfigMessage configMessage)
    {
        // Replace the message in the preferences
        PreferencesManager.setString("shoppinglistConfigMessage",
            JsonHelper.encode(configMessage));

        // Replace the local (in memory) message
        this.shoppingListConfigMessage = configMessage;
    }

    @Override
    public int getCacheTTLms()
    {
        // one day
        return 86400000;
    }
    

}
