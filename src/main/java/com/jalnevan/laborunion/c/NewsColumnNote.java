package com.jalnevan.laborunion.c;

public class NewsColumnNote {
}
