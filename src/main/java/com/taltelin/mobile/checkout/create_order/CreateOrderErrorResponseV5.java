package com.taltelin.mobile.checkout.create_order;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.util.app.BaseErrorResponse;

import java.util.Objects;

/** Class that encapsulates error response data of a create order request. */
public class CreateOrderErrorResponseV5 extends BaseErrorResponse {

  /**
   * Only userInfo takes part in equals, hashCode and toString below; inherited fields such as
   * errorCode and statusCode are ignored.
   */
  @Expose
  @SerializedName(value = "userInfo")
  private UserInfo userInfo;

  /**
   * Class containing errors received from createOrder API with status code.
   *
   * @param statusCode statusCode
   * @param errorCode errorCode
   * @param errorMessage errorMessage
   * @param reason reason
   * @param userInfo userInfo
   */
  public CreateOrderErrorResponseV5(
      UserInfo userInfo, String errorCode, String errorMessage, int statusCode, @Nullable String reason) {
    super(errorCode, errorMessage, statusCode, reason);
    this.userInfo = userInfo;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || CreateOrderErrorResponseV5.class != o.getClass()) return false;
    CreateOrderErrorResponseV5 that = (CreateOrderErrorResponseV5) o;
    // Two errors with different status codes but equal userInfo count as equal.
    return Objects.equals(userInfo, that.userInfo);
  }

  @Override
  public int hashCode() {
    return Objects.hash(userInfo);
  }

  @Override
  public String toString() {
    return "CreateOrderErrorResponseV5{" + "userInfo=" + userInfo + '}';
  }

  public UserInfo getUserInfo() {
    return userInfo;
  }
}
