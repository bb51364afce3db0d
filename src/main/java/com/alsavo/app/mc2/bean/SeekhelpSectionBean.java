/*
 * Section; its id goes into publish requests, its name into section rows.
 */
package com.alsavo.app.mc2.bean;

import java.io.Serializable;

public class SeekhelpSectionBean implements Serializable {

	public String id;
	public String name;
}
