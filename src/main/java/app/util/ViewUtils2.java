package app.util;
