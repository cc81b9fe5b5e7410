/*
 * Declares granted, denied, and a denied overload that takes a list of permission strings.
 */
package com.lanteria.app.callback;

import java.util.List;

public interface PermissionListener{
    void granted();

    void denied();

    void denied(List<String> permissions);
}
