/*
 * Wraps every method that carries the LogPrint annotation, and every method of a type that carries
 * it, in around advice. When logging is enabled, it runs the method and then prints one long line
 * to standard output: the join point's details, its arguments, its return value and a running
 * counter. Either way the method runs exactly once through proceed, and its result is returned
 * unchanged. If the method throws, the exception propagates before anything is printed.
 */
package com.ellaza.android.mapbarmap.aop;

import com.ellaza.android.mapbarmap.log.Log;

import java.util.Arrays;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.SourceLocation;

@Aspect
public class LogAspect {

    /**
     * Count of join points printed so far by this aspect instance; it appears in each line, is
     * incremented after printing and is never reset here.
     */
    private int aspectNum = 0;

    /**
     * The first clause matches executions of annotated methods; the second matches executions of
     * any method declared in an annotated type.
     */
    @Around("execution(@LogPrint * *(..)) || execution(* (@LogPrint *).*(..))")
    public Object weaveJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        // With logging off, the method simply proceeds and none of the reflective details are
        // gathered.
        if (Log.isLoggable()) {
            SourceLocation sourceLocation = joinPoint.getSourceLocation();
            JoinPoint.StaticPart staticPart = joinPoint.getStaticPart();
            Object aThis = null;
            Object target = joinPoint.getTarget();
            String kind = joinPoint.getKind();

            Signature signature = joinPoint.getSignature();
            aThis = joinPoint.getThis();
            String longString = joinPoint.toLongString();
            String shortString = joinPoint.toShortString();
            String string = joinPoint.toString();
            int id = staticPart.getId();
            Object[] args = joinPoint.getArgs();
            // The wrapped method runs here, after the details are collected and before printing.
            // If it throws, nothing is printed and aspectNum is not incremented.
            Object result = joinPoint.proceed();
            System.out.println(
                    ",longString = " + longString
                            + ",shortString = " + shortString
                            + ",string = " + string
                            + ",signature.toLongString() = " + signature.toLongString()
                            + ",signature.toShortString() = " + signature.toShortString()
                            + ",signature.toString() = " + signature.toString()
                            + ",signature.getName() = " + signature.getName()
                            + ",signature.getDeclaringTypeName() = " +
                            signature.getDeclaringTypeName()
                            + ",signature.getDeclaringType() = " + signature.getDeclaringType()
                            + ",signature.getModifiers() = " + signature.getModifiers()
                            + ",staticPart.toString() = " + staticPart.toString()
                            + ",sourceLocation = (" + sourceLocation + ")"
                            + ",aThis = " + aThis
                            + ",kind = " + kind
                            + ",id = " + id
                            + ",target = " + target
                            + ",args = " + Arrays.toString(args)
                            + ",result = " + result
                            + ",aspectNum = " + aspectNum
            );
            // The increment happens after the print, so the first logged call shows aspectNum = 0.
            aspectNum++;
            return result;
        } else {
            return joinPoint.proceed();
        }
    }
}
