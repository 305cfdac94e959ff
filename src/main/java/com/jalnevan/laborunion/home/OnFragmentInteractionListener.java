/*
 * An interface with no methods; implementing it adds only a type that can be checked.
 */
package com.jalnevan.laborunion.home;

public interface OnFragmentInteractionListener
{
}
