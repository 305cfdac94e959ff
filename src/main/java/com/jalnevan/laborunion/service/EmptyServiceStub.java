/*
 * Declares a package-private class with no fields or methods.
 */
package com.jalnevan.laborunion.service;

class EmptyServiceStub {
}
