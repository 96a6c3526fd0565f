// Stand-in for the sliding-root-nav library (not served): the side the menu is on.
package com.yarolegovich.slidingrootnav

enum class SlideGravity { LEFT, RIGHT }
