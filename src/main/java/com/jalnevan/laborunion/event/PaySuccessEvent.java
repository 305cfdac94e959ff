/*
 * Has no fields, so each instance is a bare signal.
 */
package com.jalnevan.laborunion.event;

public class PaySuccessEvent {
}
