/*
 * Groups the five text views of one address row in package-private fields that an adapter sets and
 * reads directly.
 */
package com.jalnevan.laborunion.adapter;

import android.widget.TextView;

/**
 * Groups one row's text views so each is looked up only once.
 */
class AddressHolder {
	TextView editView;
	TextView phoneView;
	TextView nameView;
	TextView defaultView;
	TextView addressView;
}
