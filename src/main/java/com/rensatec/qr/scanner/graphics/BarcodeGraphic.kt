package com.rensatec.qr.scanner.graphics

/**
 * The kind of graphic ScannerActivity's overlay is declared with: a detected code. No code is drawn,
 * since the scanner ends on the first one it detects.
 */
class BarcodeGraphic
