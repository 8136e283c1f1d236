// Stand-in for MaterialDialog's button kinds.
package com.afollestad.materialdialogs;

public enum DialogAction { POSITIVE, NEGATIVE }
