package com.taltelin.mobile.shoppinglist.service;

import com.taltelin.mobile.service.ServiceEvent;

/**
 * Does nothing extra currently, but when listeners want to post/subscribe, they will need a concrete type
 * to use. 
 *
 */
public class ItemCacheServiceEvent extends ServiceEvent {

	/**
	 * Constructors passes the type to the super type.
	 * @param type the type of response to indicate. 
	 */
	public ItemCacheServiceEvent(ServiceResponseType type) {
		// A separate subclass gives subscribers a concrete type to register for, distinct from
		// other service events.
		super(type);
	}

}
