package com.taltelin.mobile.productcatalog.service;

import com.taltelin.mobile.service.ServiceEvent;

/**
 * Event published after products are refreshed.
 */
public class ProductRefreshEvent extends ServiceEvent {
   /**
    * Constructs a new event of this type.
    *
    * @param serviceResponseType The type of response for this event.
    */
   public ProductRefreshEvent(ServiceResponseType serviceResponseType) {
      super(serviceResponseType);
   }
}
