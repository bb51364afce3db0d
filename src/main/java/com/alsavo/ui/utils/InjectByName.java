/*
 * Marks fields for Injection; runtime retention lets reflection see the mark.
 */
package com.alsavo.ui.utils;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface InjectByName {
}
