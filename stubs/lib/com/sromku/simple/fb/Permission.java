// Stand-in for Simple Facebook's Permission: the permissions the app asks for at sign-in.
package com.sromku.simple.fb;

public enum Permission {
    PUBLIC_PROFILE,
    USER_BIRTHDAY,
    EMAIL,
    USER_LOCATION
}
