package com.jalnevan.laborunion.c;

public class OpenApiNote {
}
