package com.taltelin.mobile.user.service.adaptor;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Provides support for mapping the output of the change password service to an object
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PasswordMapperBean {
    public final String password;

    /** Creates an instance of PasswordMapperBean. 
     * @param password is the users password
    */

    @JsonCreator
    public PasswordMapperBean(@JsonProperty("NewPassword")
                               final String password) {
        this.password = password;
    }
    /** Retrieves the password.
     *
     * @return the password
     */

    @JsonProperty("NewPassword")
    public String getPassword() {
        return password;
    }
}
