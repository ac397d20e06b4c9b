/*
 * Public interface that adds no members to BaseContentSource.
 */
package com.mivorio.dev649829.app640959;

public interface ContentSource extends BaseContentSource {
}
