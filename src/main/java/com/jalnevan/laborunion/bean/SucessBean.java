package com.jalnevan.laborunion.bean;

/**
 * Result of an address add, edit or delete. The screens only check the reply code, so it has no
 * fields of its own.
 */
public class SucessBean {
}
