/*
 * Keeps a user token and email together in a Serializable object, and both fields start as empty
 * strings, so the getters return "" rather than null until a setter assigns a value.
 */
package com.evsaza.dungar.device.info.Models;

import java.io.Serializable;

public class UserDataModel implements Serializable {
    String userToken = "";
    String userEmail = "";

    public String getUserEmail() {
        return this.userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserToken() {
        return this.userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setReserved1(String reserved1) {
    }

    public void setReserved2(String reserved2) {
    }

    public void setReserved3(String reserved3) {
    }
}
