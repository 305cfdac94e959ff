package com.jalnevan.laborunion.c;

public class DialogNote {
}
