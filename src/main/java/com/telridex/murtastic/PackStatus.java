/*
 * Lists the three states a design pack can be in: never, purchased and downloaded.
 */
package com.telridex.murtastic;

enum PackStatus {
	NEVER, PURCHASED, DOWNLOADED
}
