package widget

/** Row data of a settings/menu list item. */
interface ItemData
