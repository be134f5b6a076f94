package com.dravotor.main.app.Model;

import java.io.Serializable;

/**
 * A concept file of a course topic.
 */
public class FileMeta implements Serializable {
}
