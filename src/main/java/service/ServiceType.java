/*
 * Keys for ServiceLocator.getService; SERVICE_SETTING yields the keyboard settings object.
 */
package service;

public enum ServiceType {
    SERVICE_SETTING
}
