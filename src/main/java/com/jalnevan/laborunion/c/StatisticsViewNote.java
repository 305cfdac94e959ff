package com.jalnevan.laborunion.c;

public class StatisticsViewNote {
}
