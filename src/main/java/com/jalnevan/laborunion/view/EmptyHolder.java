/*
 * Declares a package-private class with no fields or methods.
 */
package com.jalnevan.laborunion.view;

class EmptyHolder {
}
