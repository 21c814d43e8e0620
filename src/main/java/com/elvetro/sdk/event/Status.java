package com.elvetro.sdk.event;

/**
 * The state or progress of an {@link Event}.
 *
 */
public enum Status {
  /**
   * Indicates that the operation completed successfully for its intended target.
   */
    SUCCESS,

  /**
   * Indicates that the operation did not complete successfully for its intended target.
   */
    FAILURE,

  /**
   * Indicates that the operation finished, whether it succeeded or failed.
   */
    COMPLETED,

  /**
   * A special status that represents a boolean flag.
   */
    TRUE,
}
