package com.elvetro.sdk.event;

/**
 * A simple event (model) that enables communication between objects and their callers through {@link com.elvetro.sdk.event.EventBus}.
 *
 */
public class Event<T> {

  private static final String TAG = "Event";

  /**
   * The part of the SDK that generates this event.
   *
   * @see Path
   */
  public Path path;

  /**
   * The type of operation this event represents.
   *
   * @see Type
   */
  public Type type;

  /**
   * If the operation this event represents is to ever succeed or fail, {@link #status} represents as such.
   *
   * @see Status
   */
  public Status status;

  /**
   * If this event represents an operation that returns something in addition to a success or error state, the returned object will be included here.
   */
  public T object;

  /**
   * Create an event that does not represent an attributed object.
   */
  public Event(Path p, Type t, Status s) {
    // Delegates with a null object for events that carry no payload.
    this(p, t, s, null);
  }

  /**
   * Create an event that represents a specific object that was loaded, saved, or any other operation.
   */
  public Event(Path p, Type t, Status s, T object) {
    this.path = p;
    this.type = t;
    this.status = s;
    this.object = object;
  }
}
