/*
 * Empty model class with no fields or methods.
 */
package com.app.Model;

public class ReportIssue {
}
