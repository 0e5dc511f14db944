package com.fenteno.hud.ui

object MatrixUtils {
    /**
     * Multiply two 3x3 matrices stored row by row.
     */
    fun multiplyMatrices3x3(matrixA: FloatArray, matrixB: FloatArray): FloatArray {
        // Both arrays need at least nine entries in row order. The result is A × B in a new array.
        return floatArrayOf(
            // Top row of resultant matrix
            matrixA[0] * matrixB[0] + matrixA[1] * matrixB[3] + matrixA[2] * matrixB[6],
            matrixA[0] * matrixB[1] + matrixA[1] * matrixB[4] + matrixA[2] * matrixB[7],
            matrixA[0] * matrixB[2] + matrixA[1] * matrixB[5] + matrixA[2] * matrixB[8],

            // Middle row of resultant matrix
            matrixA[3] * matrixB[0] + matrixA[4] * matrixB[3] + matrixA[5] * matrixB[6],
            matrixA[3] * matrixB[1] + matrixA[4] * matrixB[4] + matrixA[5] * matrixB[7],
            matrixA[3] * matrixB[2] + matrixA[4] * matrixB[5] + matrixA[5] * matrixB[8],

            // Bottom row of resultant matrix
            matrixA[6] * matrixB[0] + matrixA[7] * matrixB[3] + matrixA[8] * matrixB[6],
            matrixA[6] * matrixB[1] + matrixA[7] * matrixB[4] + matrixA[8] * matrixB[7],
            matrixA[6] * matrixB[2] + matrixA[7] * matrixB[5] + matrixA[8] * matrixB[8]
        )
    }

    /**
     * Linear interpolation factor calculator
     */
    fun lerpFactor(value: Float, minInput: Float, maxInput: Float): Float {
        // Example: value 15 in range 10..20 gives 0.5. The result is not clamped, and equal bounds
        // divide by zero.
        return (value - minInput) / (maxInput - minInput)
    }
}
