/*
 * Callback contract: onMessage receives a URL string, and onClose signals closing.
 */
package com.jalnevan.laborunion.interfaces;

public interface WebViewCallback {

    public void onMessage(String url);

    public void onClose();
}
