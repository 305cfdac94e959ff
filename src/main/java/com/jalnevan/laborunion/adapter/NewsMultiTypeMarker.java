package com.jalnevan.laborunion.adapter;

// Empty class without members.
class NewsMultiTypeMarker {
}
