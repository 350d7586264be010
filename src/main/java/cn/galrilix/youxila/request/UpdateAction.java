/*
 * Marks whether a result belongs to a first-page fetch or a later-page load.
 */
package cn.galrilix.youxila.request;

public enum UpdateAction {

    REQUEST_NEWER,
    REQUEST_OLDER

}
