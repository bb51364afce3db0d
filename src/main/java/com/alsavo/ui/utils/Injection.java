/*
 * Sets each InjectByName field of target to the view under root whose id resource has the field's
 * name.
 */
package com.alsavo.ui.utils;

import android.view.View;

import java.lang.reflect.Field;

public class Injection {

	public static void init(Object target, View root) {
		// getDeclaredFields covers only target's own class, so marked fields in superclasses stay
		// unset.
		for (Field field : target.getClass().getDeclaredFields()) {
			if (field.isAnnotationPresent(InjectByName.class)) {
				int id = root.getResources().getIdentifier(field.getName(), "id", root.getContext().getPackageName());
				field.setAccessible(true);
				try {
					field.set(target, root.findViewById(id));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
