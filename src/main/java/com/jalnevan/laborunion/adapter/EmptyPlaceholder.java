/*
 * A package-private class with no fields or methods of its own.
 */
package com.jalnevan.laborunion.adapter;

class EmptyPlaceholder {

}
