package com.mivorio.dev649829.app640959;

/**
 * Marks a source of the app's content.
 */
public interface BaseContentSource {
}
