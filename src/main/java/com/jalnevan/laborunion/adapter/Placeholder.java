/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.jalnevan.laborunion.adapter;

class Placeholder {
}
